/*
 * Orders path strings by file length, smallest first; each element is cast to String.
 */
package tai.mengzhu.circle.activty

import java.io.File

/** 文件最小排序比较器 */
class SizeAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val l1 = File(o1 as String).length()
        val l2 = File(o2 as String).length()
        return compareValues(l1, l2)
    }
}
