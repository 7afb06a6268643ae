package ads2;

/** Maps one long to another. */
public interface LongMapper {
    long identity(long value);
}
