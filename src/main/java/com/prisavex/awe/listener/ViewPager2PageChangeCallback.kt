/*
 * Reports page selections outside the middle band [size, 2*size) as the matching middle position,
 * and reports nothing for selections inside it.
 */
package com.prisavex.awe.listener

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

class ViewPager2PageChangeCallback(
    private val listener: (position: Int) -> Unit,
    private val size: Int
): OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        //for     infinite loop in viewpager2
        if (position >= size && position < (size * 2)) {

        } else {
            // This maps the selection onto the middle copy, so with size 3, position 7 gives 7 % 3
            // + 3 = 4, and position 1 also gives 4.
            listener.invoke(position % size + size)
        }
    }
}
