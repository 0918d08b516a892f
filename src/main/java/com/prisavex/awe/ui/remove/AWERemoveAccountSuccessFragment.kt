/*
 * Shows the screen that follows a successful account removal. onCreateView checks that the
 * required views are present and binds the root and the confirm button; onViewCreated then reads
 * that binding. As soon as the view is created, the host activity's logout is called with false,
 * and tapping the button calls logout again with its default argument. The app bar hides both side
 * buttons, so the button is the screen's only control.
 */
package com.prisavex.awe.ui.remove

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.asiaworld.expo.R
import android.util.Log
import com.prisavex.awe.ui.base.AWEBaseFragment
import com.prisavex.awe.net.APIStatus

import app.binding.ActionButtonBinding
import androidx.viewbinding.ViewBindings

class AWERemoveAccountSuccessFragment : AWEBaseFragment() {

    /**
     * Non-null accessor for _binding; reading it before onCreateView has assigned the binding
     * throws.
     */
    private val binding: ActionButtonBinding get() = _binding!!
    private var _binding: ActionButtonBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_remove_account_success, container, false)
        // Bind the required views; a missing one fails with its resource name
        var id = R.id.confirmBtn
        // id follows the lookup chain so the thrown message names the first view not found. Only
        // confirmBtn is kept, as the binding's actionButton.
        val actionButton = ViewBindings.findChildViewById(view, R.id.confirmBtn) as AppCompatButton?
        if (actionButton != null) {
            id = R.id.subTitle
            if ((ViewBindings.findChildViewById(view, R.id.subTitle) as TextView?) != null) {
                id = com.bramerel.dropin.R.id.title
                if ((ViewBindings.findChildViewById(view, com.bramerel.dropin.R.id.title) as TextView?) != null) {
                    id = R.id.titleCL
                    if ((ViewBindings.findChildViewById(view, R.id.titleCL) as ConstraintLayout?) != null) {
                        // The root is cast to ConstraintLayout, so the layout's top element must
                        // be one.
                        _binding = ActionButtonBinding(view as ConstraintLayout, actionButton)
                        return binding.root
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that view's ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        // Called on every view creation, before any tap.
        baseActivity?.logout(false)
        binding.actionButton.setOnClickListener {
            baseActivity?.logout()
        }
    }

    /**
     * 設置AppBar
     */
    private fun setupAppBar() {
        appBar?.apply {
            // Unlike the removal screen, which sets up a back button, the left button is hidden
            // here.
            hiddenLeftBtn()
            setTitle()
            hiddenRightBtn()
        }
    }

    /**
     * 呼叫刪除優惠券 api
     */
    fun callDeleteCouponMemberAPI() {
        viewModel.deleteCouponMember().observe(viewLifecycleOwner, Observer {
            TAG
            Log.d(TAG, "${it?.status} ${it.data}")
            baseActivity?.showProgress(it.status)
            when (it.status) {
                APIStatus.SUCCESS -> {
                }
                else -> {}
            }
        })
    }

}
