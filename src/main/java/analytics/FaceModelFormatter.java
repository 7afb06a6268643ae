package analytics;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/** Formats one (face id, model) pair of the enhance save event as "faceId:model". */
public final class FaceModelFormatter implements Function1<Pair<Integer, Integer>, CharSequence> {
    public static final FaceModelFormatter INSTANCE = new FaceModelFormatter();

    private FaceModelFormatter() {
    }

    @Override
    public CharSequence invoke(Pair<Integer, Integer> faceModel) {
        return faceModel.getFirst() + ":" + faceModel.getSecond();
    }
}
