/*
 * Orders path strings by file length, smallest first.
 */
package tai.mengzhu.circle.activty

import java.io.File

/** 文件最小排序比较器 */
class SizeAscComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val l1 = File(o1).length()
        val l2 = File(o2).length()
        return compareValues(l1, l2)
    }
}
