package app.tagmanager;

/**
 * The values that are not data: UNDEFINED, NULL and the control statements. These are the
 * interpreter's InternalValues; this name is the one the newer functions use.
 */
public interface SpecialValue {
    Value UNDEFINED = InternalValue.UNDEFINED;
    Value NULL = InternalValue.NULL;
}
