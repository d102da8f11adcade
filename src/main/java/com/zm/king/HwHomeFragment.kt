/*
 * Drives a home screen where the user narrows charging stations by province, city and district,
 * and the matching stations are paged into a list. Loading cascades through the view model. Each
 * area list delivered by an observer goes to showAreaDialog, whose callback stores the choice,
 * blanks the lower levels and requests the next level, ending in a station request. The
 * skipAreaDialog flag decides whether a delivery opens the picker or silently takes the first
 * entry, so the first load and every level below a confirmed pick fill themselves in. PageCounter
 * and the adapter's load-more module share the page number used when appending later pages.
 */
package com.zm.king

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ys.peaswalk.R
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment
import com.zm.king.adapter.XlybHomeAdapter
import com.zm.king.adapter.XlybLoadMoreView
import com.zm.king.bean.XlybAreaEntity
import com.zm.king.bean.XlybChargeStationEntity
import com.zm.king.contrarywind.adapter.ArrayWheelAdapter
import com.zm.king.contrarywind.listener.OnItemSelectedListener
import com.zm.king.contrarywind.view.WheelView
import com.zm.king.modle.XlybViewModel
import configs.Constants
import utils.ResUtils

@Route(path = "/module_flavor/home")
class HwHomeFragment : BaseFragment() {
    /**
     * Holds the 1-based number of the next station page to request. It is reset when districts
     * arrive and advanced after every station delivery, so once the first page lands it reads 2
     * and load-more asks for page 2.
     */
    class PageCounter {
        var count = 1

        fun isFirstPage(): Boolean = count == 1

        fun increment() {
            count += 1
        }

        fun reset() {
            count = 1
        }
    }

    // ViewModel
    private val viewModel by lazy {
        ViewModelProvider(this).get(XlybViewModel::class.java)
    }
    private val pageCounter = PageCounter()

    // Adapter
    private val adapter by lazy { XlybHomeAdapter() }
    /**
     * True means area deliveries auto-accept their first entry without a dialog. A tap on a pick
     * view clears it and confirming the dialog sets it again; dismissing with Cancel leaves it
     * false, so the next area delivery still opens the picker.
     */
    private var skipAreaDialog = true
    /**
     * The three area fields hold the selected entry's name, and a blank string means no choice has
     * been made at that level.
     */
    private var provinceId = ""
    private var cityId = ""
    private var districtId = ""
    /**
     * Read only as the page for the first station request after an area change; nothing here
     * changes it from 1.
     */
    private var currentPage = 1
    private var selectedArea = ""
    private var firstPickView: AppCompatTextView? = null
    private var secondPickView: AppCompatTextView? = null
    private var thirdPickView: AppCompatTextView? = null

    // Lifecycle Methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(ResUtils.getLayoutRes(context, "fragment_hw_home"), container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Views are bound before observeViewModel and loadInitialData run, so the pick text views
        // are already set when the first area names arrive.
        view?.let { initView(it) }
        view?.findViewById<ImageView>(ResUtils.getIdRes(context, "city1"))?.setOnClickListener { router.open("/module_flavor/hw1") }
        view?.findViewById<ImageView>(ResUtils.getIdRes(context, "city2"))?.setOnClickListener { router.open("/module_flavor/hw2") }
        view?.findViewById<ImageView>(ResUtils.getIdRes(context, "city3"))?.setOnClickListener { router.open("/module_flavor/hw3") }
        // The three route layouts open the same destination and differ only in index 0, 1 or 2.
        view?.findViewById<RelativeLayout>(ResUtils.getIdRes(context, "lx_layout1"))?.setOnClickListener { router.open("/module_flavor/hw4", mapOf("index" to 0,"num" to 0)) }
        view?.findViewById<RelativeLayout>(ResUtils.getIdRes(context, "lx_layout2"))?.setOnClickListener { router.open("/module_flavor/hw4", mapOf("index" to 1,"num" to 0)) }
        view?.findViewById<RelativeLayout>(ResUtils.getIdRes(context, "lx_layout3"))?.setOnClickListener { router.open("/module_flavor/hw4", mapOf("index" to 2,"num" to 0)) }
        // The two tabs switch between jplx_layout and ylkc_layout, highlighting the tapped tab and
        // greying the other.
        view?.findViewById<TextView>(ResUtils.getIdRes(context, "tab1"))?.setOnClickListener {
            view?.findViewById<TextView>(ResUtils.getIdRes(context, "tab1"))?.setTextColor(Color.parseColor("#7CBB91"))
            view?.findViewById<TextView>(ResUtils.getIdRes(context, "tab2"))?.setTextColor(Color.parseColor("#FF666666"))
            view?.findViewById<LinearLayout>(ResUtils.getIdRes(context, "jplx_layout"))?.setVisibility(View.VISIBLE)
            view?.findViewById<ConstraintLayout>(ResUtils.getIdRes(context, "ylkc_layout"))?.setVisibility(View.GONE)
        }
        view?.findViewById<TextView>(ResUtils.getIdRes(context, "tab2"))?.setOnClickListener {
            view?.findViewById<TextView>(ResUtils.getIdRes(context, "tab2"))?.setTextColor(Color.parseColor("#7CBB91"))
            view?.findViewById<TextView>(ResUtils.getIdRes(context, "tab1"))?.setTextColor(Color.parseColor("#FF666666"))
            view?.findViewById<ConstraintLayout>(ResUtils.getIdRes(context, "ylkc_layout"))?.setVisibility(View.VISIBLE)
            view?.findViewById<LinearLayout>(ResUtils.getIdRes(context, "jplx_layout"))?.setVisibility(View.GONE)
        }
        observeViewModel()
        loadInitialData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Private Methods
    private fun observeViewModel() {
        // A province pick stores the choice, blanks city and district both in state and on screen,
        // then requests that province's cities.
        viewModel.provinces().observe(this) { data ->
            showAreaDialog(data) { content ->
                provinceId = content
                firstPickView?.text = provinceId
                cityId = ""
                secondPickView?.text = cityId
                districtId = ""
                thirdPickView?.text = districtId
                viewModel.loadCities(provinceId)
            }
        }

        viewModel.cities().observe(this) { data ->
            showAreaDialog(data) { content ->
                cityId = content
                secondPickView?.text = cityId
                districtId = ""
                thirdPickView?.text = districtId
                viewModel.loadDistricts(cityId)
            }
        }

        // Districts mark the start of a new station search, so the page counter resets here. An
        // empty district list skips the picker and searches with districtId left blank by the
        // levels above.
        viewModel.districts().observe(this) { data ->
            pageCounter.reset()
            if (data.isNullOrEmpty()) {
                viewModel.loadStations(provinceId, cityId, districtId, currentPage)
            } else {
                showAreaDialog(data) { content ->
                    districtId = content
                    thirdPickView?.text = districtId
                    viewModel.loadStations(provinceId, cityId, districtId, currentPage)
                }
            }
        }

        viewModel.stations().observe(this) { data ->
            if (pageCounter.isFirstPage()) {
                adapter.setNewData(data as MutableList<XlybChargeStationEntity>?)
            } else {
                adapter.addData(data)
            }
            // A delivery shorter than a page is treated as the last page and ends load-more.
            if (data.size < XlybViewModel.PAGE_SIZE) {
                adapter.loadMoreModule?.loadMoreEnd()
            } else {
                adapter.loadMoreModule?.loadMoreComplete()
            }
            // Advancing after each delivery makes pageCounter.count the page that the next
            // load-more request asks for.
            pageCounter.increment()
        }
    }

    private fun loadInitialData() {
        viewModel.loadProvinces()
    }

    private fun setupLoadMore() {
        // Load-more uses pageCounter.count rather than currentPage, so it continues from the last
        // delivered page within the current area.
        adapter.loadMoreModule?.setOnLoadMoreListener {
            viewModel.loadStations(provinceId, cityId, districtId, pageCounter.count)
        }
        adapter.loadMoreModule?.isEnableLoadMore = true
        adapter.loadMoreModule?.isAutoLoadMore = true
        adapter.loadMoreModule?.loadMoreView = XlybLoadMoreView()
        // Lets load-more trigger even when the first page does not fill the screen.
        adapter.loadMoreModule?.isEnableLoadMoreIfNotFullPage = true
    }

    private fun initView(view: View) {
        firstPickView = view.findViewById(R.id.tv_pick1)
        // Each pick view re-requests its own level with dialogs enabled. The city and district
        // taps pass the parent level's displayed name, which matches the stored field.
        firstPickView?.setOnClickListener {
            skipAreaDialog = false
            viewModel.loadProvinces()
        }

        secondPickView = view.findViewById(R.id.tv_pick2)
        secondPickView?.setOnClickListener {
            skipAreaDialog = false
            viewModel.loadCities(firstPickView?.text.toString())
        }

        thirdPickView = view.findViewById(R.id.tv_pick3)
        thirdPickView?.setOnClickListener {
            skipAreaDialog = false
            viewModel.loadDistricts(secondPickView?.text.toString())
        }

        val rvHome = view.findViewById<RecyclerView>(R.id.rv_home)
        rvHome.setHasFixedSize(true)
        rvHome.layoutManager = LinearLayoutManager(context)
        rvHome.adapter = adapter
        adapter.addChildClickViewIds(R.id.tv_copy)
        setupLoadMore()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_copy) {
                // Copies the row's address, falling back to its name when the address is null or
                // empty, then confirms with a toast.
                val clipboard: ClipboardManager = BaseActivity.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (this.adapter.data[position].cdz_addr.isNullOrEmpty()) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(Constants.clipLabel(), this.adapter.data[position].cdz_name))
                } else {
                    clipboard.setPrimaryClip(ClipData.newPlainText(Constants.clipLabel(), this.adapter.data[position].cdz_addr))
                }
                this@HwHomeFragment.showToast("复制成功")
            }
        }
    }

    private fun showAreaDialog(areaData: List<XlybAreaEntity>, callback: (String) -> Unit = {}) {
        // areaData must not be empty, because its first entry is the default selection both for
        // auto-accept and for a wheel the user never moves.
        selectedArea = areaData[0].name
        if (skipAreaDialog) {
            callback(selectedArea)
            return
        }
        // Builds a bottom-anchored, full-width dialog; its window attributes are adjusted after
        // the content view is set.
        val dialog = Dialog(context, com.zm.share.R.style.DialogBottomStyle)
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.xlyb_dialog_area, null)
        dialog.setContentView(dialogView)
        val dialogWindow: Window? = dialog.window
        val lp: WindowManager.LayoutParams = dialogWindow!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
        dialogView.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialogView.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // Restoring skipAreaDialog before the callback makes the lower levels it requests
            // auto-select their first entry instead of opening another dialog.
            skipAreaDialog = true
            callback(selectedArea)
            dialog.dismiss()
        }
        val wheelView = dialogView.findViewById<WheelView>(R.id.wheelview)
        wheelView.setCyclic(false)
        wheelView.adapter = ArrayWheelAdapter(areaData)
        wheelView.setIsOptions(true)
        wheelView.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // Every wheel movement overwrites selectedArea, so Submit sends whichever entry is
                // showing.
                selectedArea = areaData[index].name
            }
        })

        // Starting at item 0 keeps the wheel in step with the default set at the top of this
        // method.
        wheelView.currentItem = 0
        dialog.show()
    }
}
