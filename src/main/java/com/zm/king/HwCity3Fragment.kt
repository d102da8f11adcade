/*
 * Shows a two-tab page whose layout, view ids and drawable are all looked up by name through
 * ResUtils at runtime, not through generated R constants. A back icon returns through the shared
 * PageNavigator. Two text buttons, city_btn and food_btn, act as a tab switch. Tapping one gives
 * it white text and the shape_green_15dp background, turns the other grey with a transparent
 * background, shows its own panel and hides the other panel. All listeners are attached in
 * onFragmentFirstVisible, once the view exists, rather than in onCreateView.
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

@Route(path = "/module_flavor/hw3")
class HwCity3Fragment : BaseFragment() {

    /**
     * Holds no state, so the single companion instance can serve as the listener for every back
     * icon.
     */
    private class BackClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            PageNavigator.instance.back()
        }
        companion object {
            val instance = BackClickListener()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ResUtils.getLayoutRes(context, "fragment_city3"), container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // Every lookup here uses ?., so a null view or a missing view skips that step instead of
        // throwing.
        val ivBack = view?.findViewById<AppCompatImageView>(ResUtils.getIdRes(context, "ivBack"))
        ivBack?.setOnClickListener(BackClickListener.instance)

        view?.findViewById<TextView>(ResUtils.getIdRes(context, "city_btn"))?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The handler looks each view up again on every click instead of capturing it,
                    // so it acts on whatever view the fragment holds at click time; jq_layout is
                    // the panel paired with city_btn.
                    view?.findViewById<TextView>(ResUtils.getIdRes(context, "city_btn"))
                        ?.setTextColor(Color.parseColor("#ffffff"))

                    view?.findViewById<TextView>(ResUtils.getIdRes(context, "food_btn"))
                        ?.setTextColor(Color.parseColor("#999999"))

                    view?.findViewById<TextView>(ResUtils.getIdRes(context, "city_btn"))
                        ?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_green_15dp"))

                    view?.findViewById<TextView>(ResUtils.getIdRes(context, "food_btn"))
                        ?.setBackgroundColor(Color.TRANSPARENT)

                    view?.findViewById<LinearLayout>(ResUtils.getIdRes(context, "jq_layout"))
                        ?.visibility = View.VISIBLE
                    view?.findViewById<LinearLayout>(ResUtils.getIdRes(context, "food_layout"))
                        ?.visibility = View.GONE
                }
            })
        }

        view?.findViewById<TextView>(ResUtils.getIdRes(context, "food_btn"))?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    view?.findViewById<TextView>(ResUtils.getIdRes(context, "food_btn"))
                        ?.setTextColor(Color.parseColor("#ffffff"))

                    view?.findViewById<TextView>(ResUtils.getIdRes(context, "city_btn"))
                        ?.setTextColor(Color.parseColor("#999999"))

                    view?.findViewById<TextView>(ResUtils.getIdRes(context, "food_btn"))
                        ?.setBackgroundResource(ResUtils.getBitmapRes(context, "shape_green_15dp"))

                    view?.findViewById<TextView>(ResUtils.getIdRes(context, "city_btn"))
                        ?.setBackgroundColor(Color.TRANSPARENT)

                    // This mirrors the city handler with the roles swapped. After either tap, one
                    // panel is visible and the other is gone.
                    view?.findViewById<LinearLayout>(ResUtils.getIdRes(context, "food_layout"))
                        ?.visibility = View.VISIBLE
                    view?.findViewById<LinearLayout>(ResUtils.getIdRes(context, "jq_layout"))
                        ?.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Only defers to the base class; the click listeners set above are not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
