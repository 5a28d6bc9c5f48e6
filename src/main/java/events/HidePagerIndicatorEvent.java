package events;

/** Posted when a video starts playing over the image pager, so its dots get out of the way. */
public final class HidePagerIndicatorEvent {
}
