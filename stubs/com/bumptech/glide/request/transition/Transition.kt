// Stand-in for Glide's Transition: the (unused) animation handed along with a loaded resource.
package com.bumptech.glide.request.transition

interface Transition<R>
