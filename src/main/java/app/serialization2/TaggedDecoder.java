/*
 * Decodes values addressed by tags kept on a stack in tags, acting as both Decoder and
 * CompositeDecoder. An element-level call pushes the element's tag and runs the nested decode. It
 * then pops the tag, unless a value read such as decodeString or decodeEnum already consumed it
 * and signalled that through tagRemoved. The casts to ElementSource require every subclass to be
 * an ElementSource, and decodeEnum requires String tags.
 */
package app.serialization2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

import kotlin.collections.CollectionsKt;
import app.decoding.DecoderUtils;
import app.elements.ElementSource;
import app.util.Utils;

public abstract class TaggedDecoder<Tag> implements Decoder, CompositeDecoder {
    /**
     * Set when a value read pops the current tag, so the element method that pushed it does not
     * pop a second time; reset to false after each element.
     */
    public boolean tagRemoved;

    public final ArrayList<Tag> tags = new ArrayList<Tag>();

    @Override
    public final String decodeString() {
        // Pops the top tag; with an empty stack getLastIndex is -1 and remove throws.
        Tag removed = tags.remove(CollectionsKt.getLastIndex(tags));
        tagRemoved = true;
        return decodeTag(removed);
    }

    @Override
    public final String decodeStringElement(SerialDescriptor descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // Reads by descriptor position without touching the stack, because no nested decode runs
        // here.
        return decodeTag((Tag) ((ElementSource) this).getTagAt(descriptor, index));
    }

    @Override
    public final int decodeEnum(SerialDescriptor enumDescriptor) {
        Intrinsics.checkNotNullParameter(enumDescriptor, "enumDescriptor");
        Tag removed = this.tags.remove(CollectionsKt.getLastIndex(this.tags));
        this.tagRemoved = true;
        ElementSource source = (ElementSource) this;
        String tag = (String) removed;
        Intrinsics.checkNotNullParameter(tag, "tag");
        // The enum's text comes from the element found under the tag, and Utils.getEnumIndex turns
        // it into an index using the source's config.
        String content = source.getElement(tag).getContent();
        return Utils.getEnumIndex(enumDescriptor, source.config, content);
    }

    @Override
    public final <T> T decodeSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy<? extends T> deserializer, T previousValue) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        Intrinsics.checkNotNullParameter(deserializer, "deserializer");
        Tag tag = (Tag) ((ElementSource) this).getTagAt(descriptor, index);

        // Wrapped so the push below happens first, leaving this element's tag on top of the stack
        // when the nested deserializer runs.
        final class DeserializeValueAction extends Lambda<T> implements Function0<T> {
            @Override
            public final T invoke() {
                TaggedDecoder<Tag> decoder = TaggedDecoder.this;
                Intrinsics.checkNotNullParameter(deserializer, "deserializer");
                return (T) DecoderUtils.decodeSerializableValue((ElementSource) decoder, deserializer);
            }

            public DeserializeValueAction() {
                super(0);
            }
        }

        DeserializeValueAction action = new DeserializeValueAction();
        // For a string field tagged name, the tag is pushed, the nested decodeString pops it and
        // sets tagRemoved, the check below is skipped and the flag resets. For a value whose
        // decode never pops, the check removes the tag here instead.
        this.tags.add(tag);
        T value = action.invoke();
        if (!this.tagRemoved) {
            this.tags.remove(CollectionsKt.getLastIndex(this.tags));
            this.tagRemoved = true;
        }
        this.tagRemoved = false;
        return value;
    }

    @Override
    public final Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy deserializer, Object previousValue) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        String tag = ((ElementSource) this).getTagAt(descriptor, index);
        DeserializeNullableValueAction action = new DeserializeNullableValueAction(this, deserializer, previousValue);
        // Same push, decode and pop as decodeSerializableElement, with the value produced by
        // DeserializeNullableValueAction.
        this.tags.add((Tag) tag);
        Object value = action.invoke();
        if (!this.tagRemoved) {
            this.tags.remove(CollectionsKt.getLastIndex(this.tags));
            this.tagRemoved = true;
        }
        this.tagRemoved = false;
        return value;
    }

    public final void skipTag() {
    }

    /**
     * Subclasses turn a tag into the string value stored under it.
     */
    public abstract String decodeTag(Tag tag);

    @Override
    public abstract boolean decodeNotNullMark();

    /**
     * Ending a structure needs no work, because the element methods already pop each element's
     * tag.
     */
    @Override
    public final void endStructure(SerialDescriptor descriptor) {
    }
}
