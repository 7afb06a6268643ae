/*
 * Calls the tag language's built-in functions directly with values made by n and the value
 * constructors. The cases cover array push and reduce, comparison of mixed string and number
 * operands, and the ternary's choice of branch. They also cover TypeOrEncodeFunction in its
 * type-name and URI-decoding modes, string comparison, and JsonEvaluator running a JSON-encoded
 * expression in a scope of its own.
 */
package app.tagmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tag language's built-in functions on values made here. */
@RunWith(RobolectricTestRunner.class)
public class BuiltinFunctionsTest {
    /**
     * One context built with null serves every case. The JSON case defines its names in a separate
     * scope.
     */
    private final EvaluationContext context = new EvaluationContext(null);

    private static NumberValue n(double value) {
        return new NumberValue(value);
    }

    @Test
    public void pushAppendsAndReturnsTheNewLength() {
        ListValue list = new ListValue(Arrays.asList(n(1), n(2)));
        // Two values pushed onto a list of two: the returned length is 4, and the string form
        // shows the list itself was changed.
        Value length = new ArrayPush().invoke(context, list, n(3), new StringValue("x"));
        assertEquals(n(4), length);
        // The string form joins elements with commas and no spaces.
        assertEquals("1,2,3,x", Types.toStringValue(list));
    }

    @Test
    public void reduceFoldsWithAndWithoutSeed() {
        // add converts both arguments to numbers and returns their sum as a NumberValue.
        FunctionValue add = new FunctionValue("add",
                (ctx, args) -> n(Types.toNumber(args[0]) + Types.toNumber(args[1])));
        ListValue list = new ListValue(Arrays.asList(n(1), n(2), n(3)));
        // Without a seed the fold starts from the first element: 1+2+3 = 6. With seed 10 it is
        // 10+1+2+3 = 16.
        assertEquals(n(6), new ArrayReduce().invoke(context, list, add));
        assertEquals(n(16), new ArrayReduce().invoke(context, list, add, n(10)));
    }

    @Test
    public void comparisonsConvertTheirOperands() {
        // 3 < 3 is false, and "3" <= 3 holds once the string is taken as the number 3.
        assertEquals(new BooleanValue(false), new LessThanOperation().invoke(context, n(3), n(3)));
        assertEquals(new BooleanValue(true),
                new LessOrEqualOperation().invoke(context, new StringValue("3"), n(3)));
    }

    @Test
    public void ternaryEvaluatesOnlyTheChosenBranch() {
        // An instruction calling a name defined nowhere. The ternary returns "yes" without
        // evaluating it.
        Value unknownCall = new InstructionValue("noSuchFunction", Collections.emptyList());
        Value result = new TernaryFunction().call(context, new BooleanValue(true),
                new StringValue("yes"), unknownCall);
        assertEquals(new StringValue("yes"), result);
    }

    @Test
    public void typeOfAndUriDecoding() {
        // Mode 0 gives type names: "number" for numbers, "undefined" for UNDEFINED and "object"
        // for a list.
        TypeOrEncodeFunction typeOf = new TypeOrEncodeFunction(0);
        assertEquals(new StringValue("number"), typeOf.invoke(context, n(1)));
        assertEquals(new StringValue("undefined"), typeOf.invoke(context, SpecialValue.UNDEFINED));
        assertEquals(new StringValue("object"), typeOf.invoke(context, new ListValue()));
        TypeOrEncodeFunction decode = new TypeOrEncodeFunction(1);
        // Mode 1 decodes percent escapes as UTF-8: %20 gives a space, %C3%A9 gives é and %2F gives
        // a slash.
        assertEquals(new StringValue("a b\u00e9/"),
                decode.invoke(context, new StringValue("a%20b%C3%A9%2F")));
        // %E0%A4 is an incomplete UTF-8 sequence, so decoding yields UNDEFINED instead of a
        // string.
        assertSame(SpecialValue.UNDEFINED, decode.invoke(context, new StringValue("%E0%A4")));
    }

    @Test
    public void stringCompareGivesTheOrder() {
        // "b" after "a" gives 1. The number 2 and the string "2" compare equal, giving 0.
        assertEquals(n(1), new StringCompareFunction().execute(context,
                new StringValue("b"), new StringValue("a")));
        assertEquals(n(0), new StringCompareFunction().execute(context, n(2), new StringValue("2")));
    }

    @Test
    public void jsonFunctionRunsInItsScope() {
        EvaluationContext scope = new EvaluationContext(null);
        scope.define("x", n(2));
        scope.define("get", new FunctionValue("get", new GetFunction()));
        scope.define("lt", new FunctionValue("lt", new LessThanOperation()));
        // The JSON is a list holding one expression, lt(get(x), 5). With x defined as 2 in scope,
        // the expression is true.
        StringValue json = new StringValue("[[\"lt\", [\"get\", \"x\"], 5]]");
        assertEquals(new BooleanValue(true), new JsonEvaluator(1, scope).invoke(context, json));
        // With 0 as the first constructor argument, the same JSON yields UNDEFINED, as does JSON
        // that fails to parse.
        assertSame(SpecialValue.UNDEFINED, new JsonEvaluator(0, scope).invoke(context, json));
        assertSame(SpecialValue.UNDEFINED,
                new JsonEvaluator(1, scope).invoke(context, new StringValue("[[")));
    }
}
