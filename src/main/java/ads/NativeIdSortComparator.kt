/*
 * Compares b to a, so floorPrice 2.5 against 1.0 is negative and 2.5 sorts first.
 */
package ads

import com.example.ad_lib.sdk.bean.NativeIdBean

/** Highest floor price first. */
class NativeIdSortComparator : Comparator<NativeIdBean> {
    override fun compare(a: NativeIdBean, b: NativeIdBean): Int = b.floorPrice.compareTo(a.floorPrice)
}
