/*
 * Compares b to a, so weight 5 against 3 is negative and 5 sorts first.
 */
package ads

import com.example.ad_lib.sdk.bean.PromotionBean

/** Highest weight first. */
class PromotionSortComparator : Comparator<PromotionBean> {
    override fun compare(a: PromotionBean, b: PromotionBean): Int = b.weight.compareTo(a.weight)
}
