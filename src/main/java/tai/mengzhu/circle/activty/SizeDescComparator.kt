/*
 * Orders path strings largest first by comparing the second file's length against the first.
 */
package tai.mengzhu.circle.activty

import java.io.File

/** 文件最大排序比较器 */
class SizeDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val l1 = File(o1 as String).length()
        val l2 = File(o2 as String).length()
        return compareValues(l2, l1)
    }
}
