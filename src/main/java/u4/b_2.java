package u4;

/**
 * Element kinds that f_2 takes.
 */
public enum b_2 {
    CLASS,
    ANNOTATION_CLASS,
    PROPERTY,
    LOCAL_VARIABLE,
    VALUE_PARAMETER,
    CONSTRUCTOR,
    FUNCTION,
    PROPERTY_GETTER,
    PROPERTY_SETTER,
    FILE,
    TYPEALIAS
}
