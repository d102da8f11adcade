/*
 * Shows one stop of a three-route sightseeing guide, with route picked by routeIndex and stop by
 * routeNum, both filled from the "index" and "num" route arguments by the ARouter injector. When
 * the fragment first becomes visible, routeIndex selects one group of parallel title, description
 * and image-name lists, and routeNum indexes into all three to fill the title, text, header
 * background and button label. The button, given a listener after a 500 ms delay, goes back and
 * reopens this same route path with routeNum one higher. On a route's last stop it only goes back.
 * Every view and resource is looked up by name through ResUtils.
 */
package com.zm.king

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment

import kotlin.jvm.JvmField

import utils.ResUtils

@Route(path = "/module_flavor/hw4")
class HwRoadFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is found by name at run time. attachToRoot is false because the fragment
        // returns the view and does not add it to the container itself.
        return inflater.inflate(ResUtils.getLayoutRes(context, "fragment_jplx"),container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Selects the route: 0 uses the suzhou lists, 1 the shanghai lists and 2 the xinjiang lists.
     * Any other value matches no branch in onFragmentFirstVisible, so the views keep their layout
     * defaults.
     */
    @Autowired
    @JvmField
    var routeIndex:Int = 0

    /**
     * Zero-based stop within the route, and it must be below that route's title count (5, 4 and
     * 5). A larger value makes the list lookups throw IndexOutOfBoundsException. The button
     * handler raises it by one before passing it on.
     */
    @Autowired
    @JvmField
    var routeNum:Int = 0

    /**
     * Position i of a route's titles, descriptions and images describes the same stop, so the
     * three lists for a route must stay in the same order.
     */
    var suzhouTitles:ArrayList<String> = arrayListOf("大门通幽处","狮子林","北塔报恩寺","怡园","金鸡湖")
    /**
     * Only four stops. The fifth shanghai image name is never read, because routeNum stops at 3 on
     * this route.
     */
    var shanghaiTitles:ArrayList<String> = arrayListOf("淀山湖","放生桥","明清街","报国寺")
    var xinjiangTitles:ArrayList<String> = arrayListOf("喀纳斯湖","禾木村","观鱼台","神仙湾","月亮湾")
    var suzhouDescriptions:ArrayList<String> = arrayListOf("苏州园林博物馆是中国第一座园林专题博物馆，始建于1992年。园林向游人展示苏州古典园林的丰厚内涵和艺术魅力。博物馆以造园工具、陈设家具、建筑构建等实物为主要载体展示园林的传统造园工艺，并运用了现代科技手段展示古典园林的艺术魅力。建于明代的拙政园号称“中国园林之母”，是苏州四大名园之一，同时还和苏州留园、北京颐和园、承德避暑山庄并称为中国四大名园，被列入《世界文化遗产名录》。全园以水景见胜，凸现江南水乡风貌，典雅大方，疏朗自然。",
            "因园内“林有竹万，竹下多怪石，状如狻猊（狮子）者”，又因天如禅师惟则得法于浙江天目山狮子岩普应国师中峰，为纪念佛徒衣钵、师承关系，取佛经中狮子座之意，故名“师子林”、“狮子林”。亦因佛书上有“狮子吼”一语（“狮子吼”是指禅师传授经文），且众多假山酷似狮形而命名。1955年，狮子林祠堂建筑大部分为文化部门使用。1963年3月20日，狮子林被公布为苏州市文物保护单位。1966年5月，“文革”开始。十年“文革”中，狮子林曾一度改名为“朝阳公园”。1967年一度曾停止开放。1973年4月，又恢复原名称。",
            "北寺塔高76米，八角九层，雄冠江南。塔的四周尚存部分明清时期重建的报恩寺建筑。北寺塔是中国楼阁式佛塔，始建于三国，相传是孙权为报母恩所建，因而得名报恩寺塔。塔北有古铜佛殿、藏经阁。古铜佛殿曾供铜铸三世佛，单檐硬山造，观音兜山墙，梁架、脊饰具有徽州建筑风格。藏经阁为重檐歇山楼阁式，原额梵香堂。塔东北有园，山石峭拔，水池萦回，亭榭廊桥各得其所，名为梅圃。",
            "园北侧有一小门楼，玲珑别致，颇具特色。门前有对石狮，精雕细琢，栩栩如生。进得门楼，便入园中，只见假山逶迤，亭榭隐约，棠云梨雨，竹影摇曳，鸟语花香，景色幽雅怡人。园内筑有岚漪亭、清青园、凉洞亭、绿滋斋、适我堂、清止阁、醉石轩等，庄重典雅，匠心独具。置身其中，宛入仙境，令人心旷神怡。清澈碧绿的范泉之水一路潺潺北来，更为怡园增添了滋润与生机。园中景色俏丽，皆有可观，而清音阁尤为是园林结构之佳者。南临方池名曰“鸢飞鱼跃”，光开如奁，锦鳞嬉戏其间。",
            "从吴中胜地虎丘山朝东远眺，只见一泓碧波在阳光下闪现着迷人的光彩，这就是位于苏州东部的金鸡湖。金鸡湖，因传说有金鸡落于湖中而得名，湖面水域开阔，湖畔风景宜人。位于苏州市工业园区，上承太湖，下泄吴淞江，与阳澄湖、独墅湖、沙湖紧密相连。 金鸡湖的前身是苏州著名的渔场，湖中盛产鲢、鳙、鳊、鲫等鱼类和青虾、河蚌等水产品，为苏州市重要的水产基地之一。机遇的垂青成就了它无与伦比的明媚：昔日的渔场变身成为目前中国最大的城市湖泊公园。")
    var shanghaiDescriptions:ArrayList<String> = arrayListOf("淀山湖，风景优美，有“东方日内瓦湖”之称，环湖散落着享誉盛名的朱家角、周庄、锦溪等古镇、上海大观园、东方绿舟、上海太阳岛、陈云纪念馆等5个国家AAAA级景区。淀山湖，为宋代古马腾湖、谷湖等相连形成，故宋代前的图籍，无淀山湖之名。《上海市志·地名志》载：北宋时，以湖中有淀山，称淀山湖，又因湖旁之淀山、薛山，称薛淀湖，也有淀湖的称谓。杨维桢的题咏为：“半空楼阁淀山寺，三面篷樯湖口船。芦叶响时风似雨，浪花平处水如天。沽来村酒浑无味，买得鲈鱼不论钱。",
            "上海朱家角放生桥横跨于镇东首漕港河上。5孔石拱，全长 70.8米，宽5.8米，高7.4米，是上海地区最长、最大、最高的五孔石拱桥，称为”沪上第一桥”。放生桥长如带，形如虹。“井带长虹”为朱家角十景之一。历来文人雅士赞美此桥，有诗云；“长桥驾彩虹，往来便是井。日中交易过，斜阳乱人影”。其诗没有详细描写那酒肆、茶楼。店面、铺房、河流、桥路，而以时间的空间化展现了古镇一天繁华的景象。尽管一日最好的时光已过去，但是桥的两岸仍然是那样热闹，达到了高潮。",
            "“一桥、一街、一寺、一庙、一厅、一馆、二园、三湾、二十六弄”，一步一景；九条老街依水傍河，千余栋明清建筑临河而建，36座古桥横跨水上，古风犹存。西邻淀山湖、小淀山，北环大淀湖，47平方公里的一隅江南古镇，犹如淀山湖畔的一颗璀璨明珠，拥有“上海威尼斯”的美誉，这里，就是青浦朱家角。小桥流水天然景，原汁原味明清街。",
            "报国寺是上海玉佛寺下院，位于上海市青浦区朱家角镇淀峰村碧波荡漾的淀山湖畔。报国寺原址关王庙，建于明崇祯十三年，因祀关羽，故名“关王庙”。关王庙后有一株古银杏，树围达6米，高达36.5米，东西冠径达标7米，树龄已有1050多年，约为五代时所植，它是上海地区最古、最大的一株千年古银杏，也是关王庙盛衰历史的“见证人”，更是淀山湖上漫长岁月里往来船只的天然航标。登上报国寺观音殿殿阁，凭栏远眺，万里碧空和波光粼粼的淀山湖点缀得更加生动、空灵。")
    var xinjiangDescriptions:ArrayList<String> = arrayListOf("藏在阿尔泰深山密林中的高山湖泊，与东边的禾木村和西边的白哈巴村构成了整个喀纳斯景区的主体。以神秘的湖怪、变换颜色的湖水和炫目的自然风光而让人痴迷。湖呈弯月形，内侧为东岸，沿岸有6道向湖心凸出的平台，第3道湾的观湖台是赏湖上落日的最佳地点。湖西岸骆驼峰顶的观鱼台，是俯瞰喀纳斯湖全景的最佳角度，可将四分之三湖面尽收眼底，还能观览湖周层峦叠嶂。一些游客会从喀纳斯湖出发，向东徒步到达禾木村（1-2天），这已成为国内户外爱好者心目中的一条天堂线路。",
            "在新疆美丽的喀纳斯湖旁，有一个小巧的山村——禾木村，它素有“中国第一村”的美称。原木垒起的木屋散布村中，小桥流水，炊烟袅袅……古朴的山村景致，像喀纳斯湖一样充满神秘色彩。禾木村最出名的就是万山红遍的醉人秋色，炊烟在秋色中冉冉升起，形成一条梦幻般的烟雾带，胜似仙境。在禾木村子周围的小山坡上可以俯视禾木村以及禾木河的全景：空谷幽灵、小桥流水、牧马人在从林间扬尘而过……",
            "观鱼台位于喀纳斯湖西岸骆驼峰顶上，本为观“湖怪”而建，因此得名“观鱼台”。与湖面的600多米的高度差让这里成为俯瞰喀纳斯湖全景的最佳角度，不仅可将四分之三的湖面尽收眼底，还能观览湖周的层峦叠嶂、翠峰倒影。若举目北望，还能清楚地看到阿尔泰山的最高峰——友谊峰。所以，登观鱼台就成了来喀纳斯游玩的必做之事。上观鱼台有两种方式可选。一是坐车；若坐车上山。对于体力好的，推荐沿那条湖出水口山前专为爬山者铺设的石阶步行而上，一共1068个台阶，约1.5个小时。",
            "神仙湾位于新疆阿勒泰地区布尔津县喀纳斯景区，是喀纳斯湖在山涧低缓处形成的一处浅滩。湖面背光看去在阳光照射下闪着细碎的光，仿佛无数珍珠任意洒落。由此也称它为“珍珠滩”。加上常有云雾缭绕，山景，湖水，树木相映，如临仙境，神仙湾由此得名。它实际上就是喀纳斯河在山涧低缓处形成的一片沼泽浅滩，在阳光照射下河水流光溢彩，连树上的叶子都随风摇曳、闪闪发光，乍看去仿佛无数珍珠任意撒落。加上这里常有云雾缭绕、超凡脱俗、如梦如幻，使人看了如临仙境一般。",
            "喀纳斯湖月亮湾蜿蜒于河谷间，水面平波如镜，在上下河湾内发育两个酷似脚印的小心滩，很是奇特，被当地人称为“神仙脚印”。关于两只巨大的脚印，传说是当年西海龙王收复河怪时所留下的脚印，目的是用脚踩住河怪的经脉，让它永世不得翻身；另一传说是讲嫦娥专门来此偷食这里的贡品—灵芝，差点儿误了升天的时间，匆忙奔月时留下的足迹；还有传说称这是当年一代天骄成吉思汗在追击敌人时健步如风留下的脚印。无论哪个传说都给喀纳斯又增添了一抹神秘的色彩。")
    /**
     * Drawable names, turned into resource ids by ResUtils.getBitmapRes for the header background.
     */
    var suzhouImages:ArrayList<String> = arrayListOf("suzhou1","suzhou2","suzhou3","suzhou4","suzhou5")
    var shanghaiImages:ArrayList<String> = arrayListOf("shanghai1","shanghai2","shanghai3","shanghai4","shanghai5")
    var xinjiangImages:ArrayList<String> = arrayListOf("xinjiang1","xinjiang2","xinjiang3","xinjiang4","xinjiang5")

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // The back arrow only closes this page and never changes routeNum.
        view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context,"ivBack"))?.setOnClickListener {
            router.back()
        }



        // Each branch fills the views for one route and then picks a button label. For example,
        // routeIndex 0 with routeNum 1 shows 狮子林, and the button names the next stop, 北塔报恩寺 (index
        // 2).
        when(routeIndex) {
            0 -> {
                view?.findViewById<TextView>(ResUtils.getIdRes(context,"title"))?.text=suzhouTitles[routeNum]
                view?.findViewById<TextView>(ResUtils.getIdRes(context,"content"))?.text=suzhouDescriptions[routeNum]
                view?.findViewById<RelativeLayout>(ResUtils.getIdRes(context,"top"))?.setBackgroundResource(ResUtils.getBitmapRes(context,suzhouImages[routeNum]))
                // Stop 0 gets a start label, the last stop gets an end label, and every stop in
                // between names the stop the button will open.
                if(routeNum == 0){
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "开始游"
                }else if(routeNum == 1) {
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "去北塔报恩寺"
                }else if(routeNum == 2) {
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "去怡园"
                }else if(routeNum == 3) {
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "去金鸡湖"
                }else if(routeNum == 4) {
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "结束啦"
                }
            }
            1 -> {
                view?.findViewById<TextView>(ResUtils.getIdRes(context,"title"))?.text=shanghaiTitles[routeNum]
                view?.findViewById<TextView>(ResUtils.getIdRes(context,"content"))?.text=shanghaiDescriptions[routeNum]
                view?.findViewById<RelativeLayout>(ResUtils.getIdRes(context,"top"))?.setBackgroundResource(ResUtils.getBitmapRes(context,shanghaiImages[routeNum]))

                // The shanghai branch has no case for 4, matching its four stops.
                if(routeNum == 0){
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "开始游"
                }else if(routeNum == 1) {
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "去明清街"
                }else if(routeNum == 2) {
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "去报国寺"
                }else if(routeNum == 3) {
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "结束啦"
                }
            }
            2 -> {
                view?.findViewById<TextView>(ResUtils.getIdRes(context,"title"))?.text=xinjiangTitles[routeNum]
                view?.findViewById<TextView>(ResUtils.getIdRes(context,"content"))?.text=xinjiangDescriptions[routeNum]
                view?.findViewById<RelativeLayout>(ResUtils.getIdRes(context,"top"))?.setBackgroundResource(ResUtils.getBitmapRes(context,xinjiangImages[routeNum]))

                if(routeNum == 0){
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "开始游"
                }else if(routeNum == 1) {
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "去观鱼台"
                }else if(routeNum == 2) {
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "去神仙湾"
                }else if(routeNum == 3) {
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "去月亮湾"
                }else if(routeNum == 4) {
                    view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.text = "结束啦"
                }
            }
        }

        // Handler() with no Looper binds to the current thread's Looper. Until the 500 ms pass,
        // the button has no listener and taps do nothing. If the view is gone by then, view is
        // null and nothing is set.
        Handler().postDelayed({
            view?.findViewById<TextView>(ResUtils.getIdRes(context,"btn_name"))?.setOnClickListener {
                // Each last-stop check equals that route's title count minus one: 4 for routes 0
                // and 2, and 3 for route 1.
                if(routeIndex == 0) {
                    if(routeNum == 4) {
                        router.back()
                    }else{
                        // routeNum is incremented on this fragment before navigation, and the new
                        // value goes out as "num". For example, route 1 at stop 2 reopens with num
                        // 3, showing 报国寺 with the end label.
                        routeNum++
                        router.back()
                        router.open("/module_flavor/hw4", mapOf("index" to routeIndex,"num" to routeNum))
                    }
                }else if(routeIndex == 1) {
                    if(routeNum == 3) {
                        router.back()
                    }else{
                        routeNum++
                        router.back()
                        router.open("/module_flavor/hw4", mapOf("index" to routeIndex,"num" to routeNum))
                    }
                }else if(routeIndex == 2) {
                    // The xinjiang route has the same five stops as suzhou, so it ends at the same
                    // index.
                    if(routeNum == 4) {
                        router.back()
                    }else{
                        routeNum++
                        router.back()
                        router.open("/module_flavor/hw4", mapOf("index" to routeIndex,"num" to routeNum))
                    }
                }
            }
        },500)
    }

}
