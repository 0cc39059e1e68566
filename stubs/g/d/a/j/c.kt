// Stand-in for the media picker's options: single or multiple choice, a maximum and a request tag.
package g.d.a.j

class c {
    var multi = false
    var max = 1
    var tag = 0

    fun T() { multi = false; max = 1 }
    fun d0() { multi = true }
    fun W(n: Int) { max = n }
    fun Z(n: Int) { tag = n }
}
