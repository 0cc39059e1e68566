package tai.mengzhu.circle.adapter

/** Callbacks from [AlbumAdapter] to the album screen. */
interface AlbumEventListener {
    /** An image (position >= 1) was tapped outside select mode. */
    fun onItemClick(position: Int)

    /** The selection changed in select mode; [count] is the number of selected images. */
    fun onSelectionChanged(count: Int)

    /** The add tile (position 0) was tapped. */
    fun onAddImage() {}
}
