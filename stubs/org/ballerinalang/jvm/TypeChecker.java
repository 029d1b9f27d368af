// Stand-in for the runtime that the generated classes are written against; see README.md.
package org.ballerinalang.jvm;

import java.util.Objects;

import org.ballerinalang.jvm.types.BFiniteType;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.types.BUnionType;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Stand-in for the runtime: type tests, casts and conversions of values.
 */
public class TypeChecker {

    /**
     * An object belongs to the object type it was created with, a value to a finite type that
     * holds an equal value, to a union when it belongs to one of its members, and a String to
     * the string type.
     */
    public static boolean checkIsType(Object sourceVal, BType targetType) {
        if (targetType instanceof BObjectType) {
            return sourceVal instanceof ObjectValue && ((ObjectValue) sourceVal).getType() == targetType;
        }
        if (targetType instanceof BFiniteType) {
            for (Object member : ((BFiniteType) targetType).getValueSpace()) {
                if (isEqual(sourceVal, member)) {
                    return true;
                }
            }
            return false;
        }
        if (targetType instanceof BUnionType) {
            for (BType memberType : ((BUnionType) targetType).getMemberTypes()) {
                if (checkIsType(sourceVal, memberType)) {
                    return true;
                }
            }
            return false;
        }
        return targetType == BTypes.typeString && sourceVal instanceof String;
    }

    /**
     * Returns the value when it belongs to the type, else throws an error value.
     */
    public static Object checkCast(Object sourceVal, BType targetType) {
        if (checkIsType(sourceVal, targetType)) {
            return sourceVal;
        }
        throw BallerinaErrors.createError("{ballerina}TypeCastError",
                "incompatible types: '" + sourceVal + "' cannot be cast to '" + targetType.getName() + "'");
    }

    public static long anyToInt(Object sourceVal) {
        return toNumber(sourceVal, "int").longValue();
    }

    public static double anyToFloat(Object sourceVal) {
        return toNumber(sourceVal, "float").doubleValue();
    }

    public static boolean isEqual(Object lhsValue, Object rhsValue) {
        return Objects.equals(lhsValue, rhsValue);
    }

    private static Number toNumber(Object sourceVal, String targetTypeName) {
        if (sourceVal instanceof Number) {
            return (Number) sourceVal;
        }
        throw BallerinaErrors.createError("{ballerina}NumberConversionError",
                "'" + sourceVal + "' cannot be converted to '" + targetTypeName + "'");
    }
}
