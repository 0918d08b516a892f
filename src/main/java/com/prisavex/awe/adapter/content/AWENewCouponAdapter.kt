/*
 * Binds coupon records into rows of the shared promotion-item layout for a RecyclerView, showing
 * the banner, member badge, title and a status line. The list and activity live in AWEBaseAdapter.
 * onCreateViewHolder always inflates ViewPromotionItemBinding, and onBindViewHolder relies on that
 * when it casts the holder's binding. On each bind the item's status sets the description text,
 * the button and the disable overlay, and a tap logs the click before opening the coupon detail
 * screen with the item.
 */
package com.prisavex.awe.adapter.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.asiaworld.expo.R
import com.prisavex.awe.activity.AWENavActivity
import com.prisavex.awe.activity.base.AWEBaseActivity
import com.prisavex.awe.adapter.base.AWEBaseAdapter
import com.prisavex.awe.adapter.base.ViewHolder
import com.prisavex.awe.data.model.newcoupon.NewCouponItem
import app.binding.PromotionItemBinding as ViewPromotionItemBinding
import com.prisavex.awe.utils.AWENavType
import timber.log.Timber

/**
 * A null dataList reaches the base adapter as null, while the default gives an empty list. A
 * non-null list is copied with toMutableList, so later changes to the caller's list don't reach
 * the adapter.
 */
class AWENewCouponAdapter(a: AWEBaseActivity?, dataList: List<NewCouponItem>? = ArrayList())
    : AWEBaseAdapter<NewCouponItem>(a, dataList?.toMutableList()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ViewPromotionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context

        // A null data list skips binding entirely, so the recycled row keeps what it showed
        // before.
        dataList?.get(position)?.let { item ->

            holder.binding.run {
                // The cast holds because onCreateViewHolder creates only this binding type.
                val binding = this as ViewPromotionItemBinding
                val disableView = binding.disableView
                val descriptionTextView = binding.descriptionLabel
                val couponButton = binding.couponButton

                a?.loadImage(item.couponImage, binding.banner)
                // Whether the badge shows depends on the item's member tier; see updateMemberIcon.
                binding.memberIcon.updateMemberIcon(a, item)
                binding.titleLabel.text = item.title


                // Each status sets the description, button and overlay together. A status other
                // than these three strings changes none of them, so they keep what the holder's
                // previous bind set.
                when (item.status) {
                    "Valid" -> {
                        descriptionTextView.visibility = View.VISIBLE
                        // The date fills the description. A null expiryTime or a null activity
                        // leaves it null.
                        val date = item.expiryTime?.toLong()?.let { a?.getDateFromTimestamp(it) }
                        val dateTime =
                            item.expiryTime?.toLong()?.let { a?.getDateTimeFromTimestamp(it) }

                        Timber.tag(TAG).e("$TAG expiryTime = $date ${item.expiryTime} ${item.couponDateTo}")

                        descriptionTextView.text = context.getString(R.string.valid_until, date)
                        // A valid coupon hides both the button and the overlay, so the row looks
                        // active.
                        couponButton.visibility = View.GONE
                        disableView.visibility = View.GONE
                    }

                    "Used" -> {
                        descriptionTextView.visibility = View.VISIBLE
                        // Used coupons take their date from redeemTime instead of expiryTime.
                        val date = item.redeemTime?.toLong()?.let { a?.getDateFromTimestamp(it) }
                        val dateTime =
                            item.redeemTime?.toLong()?.let { a?.getDateTimeFromTimestamp(it) }

                        Timber.tag(TAG).e("$TAG redeemTime = $date ${item.redeemTime}")

                        descriptionTextView.text = context.getString(R.string.redeemed_on, date)
                        // The button gets a colour and label here but stays hidden. Only the
                        // disable overlay shows.
                        couponButton.visibility = View.GONE
                        couponButton.setBackgroundColor(ContextCompat.getColor(context, R.color.red_medium_awe))
                        couponButton.text = context.getString(R.string.used)
                        disableView.visibility = View.VISIBLE
                    }

                    "Expiry" -> {
                        descriptionTextView.visibility = View.VISIBLE
                        val date = item.expiryTime?.toLong()?.let { a?.getDateFromTimestamp(it) }
                        val dateTime =
                            item.expiryTime?.toLong()?.let { a?.getDateTimeFromTimestamp(it) }

                        Timber.tag(TAG).e("$TAG expiryTime = $date ${item.expiryTime} ${item.couponDateTo}")

                        descriptionTextView.text = context.getString(R.string.expired_on, date)
                        couponButton.visibility = View.GONE
                        // Expired rows style the same hidden button in black instead of red.
                        couponButton.setBackgroundColor(ContextCompat.getColor(context, R.color.black_awe))
                        couponButton.text = context.getString(R.string.expired)
                        disableView.visibility = View.VISIBLE
                    }
                }

                // The listener is replaced on every bind, so it always captures the current item.
                holder.itemView.setOnClickListener {
                    // The click is logged first, then the coupon detail screen opens with the
                    // whole item.
                    a?.logManager?.logMyCouponBannerClick(item.title.toString())

                    AWENavActivity.startNavActivity(
                        a, AWENavType.MY_COUPONS_DETAILS, item = item
                    )
                }
            }
        }
    }
}
