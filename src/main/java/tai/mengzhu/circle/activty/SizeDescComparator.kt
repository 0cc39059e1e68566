/*
 * Orders path strings largest first by comparing the second file's length against the first.
 */
package tai.mengzhu.circle.activty

import java.io.File

/** 文件最大排序比较器 */
class SizeDescComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        val l1 = File(o1).length()
        val l2 = File(o2).length()
        return compareValues(l2, l1)
    }
}
