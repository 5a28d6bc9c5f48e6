package events;

/** Posted when the chosen options no longer match a variant. */
public final class VariantDeselectEvent {
}
