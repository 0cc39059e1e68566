package tai.mengzhu.circle.entity

/** Posted on EventBus after a picture has been saved, so lists of saved work can reload. */
class RefreshWorkEvent
