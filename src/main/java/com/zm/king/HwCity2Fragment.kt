/*
 * Builds a page from the fragment_city2 layout with a back button and two tabs, city and food,
 * that swap between two layouts. The layout, view ids and drawable come from string names via
 * ResUtils. A tab click gives its own label white text on the green shape, greys the other label
 * and clears its background, then shows its layout and sets the other to GONE. All listeners are
 * set in onFragmentFirstVisible rather than at view creation.
 */
package com.zm.king

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.mediamain.android.navigation.PageNavigator
import com.zm.base.BaseFragment
import utils.ResUtils

/**
 * ARouter route under which this page is opened.
 */
@Route(path = "/module_flavor/hw2")
class HwCity2Fragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(ResUtils.getLayoutRes(context, "fragment_city2"), container, false)
    }

    /**
     * Views are looked up through view? each time, so nothing happens if the view is gone when
     * this runs or when a tab is tapped.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context, "ivBack"))?.setOnClickListener(BackButtonListener.instance)
        // Mirrors the food handler below property for property, so any change to tab styling needs
        // to be made in both.
        view?.findViewById<TextView>(ResUtils.getIdRes(context, "city_btn"))?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                view?.findViewById<TextView>(ResUtils.getIdRes(context, "city_btn"))?.setTextColor(Color.parseColor("#ffffff"))
                view?.findViewById<TextView>(ResUtils.getIdRes(context, "food_btn"))?.setTextColor(Color.parseColor("#999999"))
                view?.findViewById<TextView>(ResUtils.getIdRes(context, "city_btn"))?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_green_15dp"))
                view?.findViewById<TextView>(ResUtils.getIdRes(context, "food_btn"))?.setBackgroundColor(Color.TRANSPARENT)
                view?.findViewById<LinearLayout>(ResUtils.getIdRes(context, "jq_layout"))?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(ResUtils.getIdRes(context, "food_layout"))?.visibility = View.GONE
            }
        })
        view?.findViewById<TextView>(ResUtils.getIdRes(context, "food_btn"))?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                view?.findViewById<TextView>(ResUtils.getIdRes(context, "food_btn"))?.setTextColor(Color.parseColor("#ffffff"))
                view?.findViewById<TextView>(ResUtils.getIdRes(context, "city_btn"))?.setTextColor(Color.parseColor("#999999"))
                view?.findViewById<TextView>(ResUtils.getIdRes(context, "food_btn"))?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_green_15dp"))
                view?.findViewById<TextView>(ResUtils.getIdRes(context, "city_btn"))?.setBackgroundColor(Color.TRANSPARENT)
                view?.findViewById<LinearLayout>(ResUtils.getIdRes(context, "food_layout"))?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(ResUtils.getIdRes(context, "jq_layout"))?.visibility = View.GONE
            }
        })
    }

    /**
     * Stateless shared listener. A tap asks PageNavigator to go back one page.
     */
    private class BackButtonListener : View.OnClickListener {
        override fun onClick(v: View) {
            PageNavigator.instance.back()
        }

        companion object {
            val instance = BackButtonListener()
        }
    }
}
