package ads2;

/** The shared listener instance ValidationUtils keeps (ValidationUtils.INSTANCE_B). */
public final class SharedListener {
}
