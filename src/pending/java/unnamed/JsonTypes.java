/*
 * Works on java.lang.reflect.Type values: it erases them to raw classes, compares them by
 * structure rather than by implementation class, builds parameterized types and extracts a
 * collection's element type. Element-type lookup erases the context with getRawType2 and then
 * relies on JsonUtil for the supertype and for resolving variables. Equality recurses into itself
 * for owner and component types. Every method is static and no state is kept.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

@CheckReturnValue
public final class JsonTypes {

    /**
     * Resolves context's Collection supertype against context and returns its first type argument.
     * For example, when that supertype resolves to Collection<String>, the result is String; a raw
     * Collection yields Object.class.
     */
    public static Type getCollectionElementType(Type context) {
        Class<?> contextRawType = getRawType2(context);
        // the context must be a Collection type
        if (!Collection.class.isAssignableFrom(contextRawType)) {
            throw new IllegalArgumentException();
        }
        Type subtype = JsonUtil.getSupertype(context, contextRawType, Collection.class);
        LinkedHashSet visitedTypeVariables = new LinkedHashSet();
        Type collectionType = JsonUtil.resolve(context, contextRawType, subtype, visitedTypeVariables);
        // A wildcard such as ? extends List<T> is replaced by its first upper bound before its
        // arguments are read.
        if (collectionType instanceof WildcardType) {
            collectionType = ((WildcardType) collectionType).getUpperBounds()[0];
        }
        if (collectionType instanceof ParameterizedType) {
            return ((ParameterizedType) collectionType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    /**
     * Compares types by structure, so a Class array type and a GenericArrayType with equal
     * component types count as equal, such as String[].class and a GenericArrayType of String.
     */
    public static boolean typesEqual(@Nullable Type a, @Nullable Type b) {
        boolean result = true;
        if (a == b) {
            // Short circuit.
            return true;
        } else if (a instanceof Class) {
            // A Class matches a GenericArrayType only through their component types; in every
            // other case Class equality decides.
            if (!(b instanceof GenericArrayType)) {
                return a.equals(b);
            }
            Class clsType = (Class) a;
            GenericArrayType otherCls = (GenericArrayType) b;
            return typesEqual(clsType.getComponentType(), otherCls.getGenericComponentType());
        } else if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType a2 = (ParameterizedType) a;
            ParameterizedType b2 = (ParameterizedType) b;
            Type[] aTypeArguments = a2 instanceof JsonUtil.ParameterizedTypeImpl
                    ? ((JsonUtil.ParameterizedTypeImpl) a2).typeArguments
                    : a2.getActualTypeArguments();
            Type[] bTypeArguments = b2 instanceof JsonUtil.ParameterizedTypeImpl
                    ? ((JsonUtil.ParameterizedTypeImpl) b2).typeArguments
                    : b2.getActualTypeArguments();
            // Owners are compared with typesEqual, so two null owners match through the short
            // circuit. Raw types and argument arrays must be equal under equals, element by
            // element.
            if (!typesEqual(a2.getOwnerType(), b2.getOwnerType())
                    || !a2.getRawType().equals(b2.getRawType())
                    || !Arrays.equals(aTypeArguments, bTypeArguments)) {
                result = false;
            }
            return result;
        } else if (a instanceof GenericArrayType) {
            if (b instanceof Class) {
                GenericArrayType gaType = (GenericArrayType) a;
                Class cls = (Class) b;
                return typesEqual(cls.getComponentType(), gaType.getGenericComponentType());
            }
            if (!(b instanceof GenericArrayType)) {
                return false;
            }
            GenericArrayType a3 = (GenericArrayType) a;
            GenericArrayType b3 = (GenericArrayType) b;
            return typesEqual(a3.getGenericComponentType(), b3.getGenericComponentType());
        } else if (a instanceof WildcardType) {
            if (!(b instanceof WildcardType)) {
                return false;
            }
            WildcardType a4 = (WildcardType) a;
            WildcardType b4 = (WildcardType) b;
            // Wildcards match only when both their upper-bound arrays and their lower-bound arrays
            // are equal element by element.
            if (!Arrays.equals(a4.getUpperBounds(), b4.getUpperBounds())
                    || !Arrays.equals(a4.getLowerBounds(), b4.getLowerBounds())) {
                result = false;
            }
            return result;
        } else if (a instanceof TypeVariable) {
            if (!(b instanceof TypeVariable)) {
                return false;
            }
            TypeVariable tva = (TypeVariable) a;
            TypeVariable tvb = (TypeVariable) b;
            // Type variables match only when the same generic declaration, compared by identity,
            // declares them under the same name.
            if (tva.getGenericDeclaration() != tvb.getGenericDeclaration()
                    || !tva.getName().equals(tvb.getName())) {
                result = false;
            }
            return result;
        } else {
            // Any other a, including a null a when b is not null, is unequal.
            return false;
        }
    }

    /**
     * Erases a Type to a Class. A generic array becomes the array class of its component's raw
     * type through a zero-length Array.newInstance, so List<String>[] gives List[].class. A type
     * variable gives Object, and a wildcard gives the raw type of its first upper bound.
     */
    public static Class<?> getRawType2(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            return (Class) parameterizedType.getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(getRawType2(((GenericArrayType) type).getGenericComponentType()), 0)
                    .getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType2(((WildcardType) type).getUpperBounds()[0]);
        }
        // A null type or any other Type implementation ends here, and the message names its
        // runtime class or null.
        String className = type == null ? "null" : type.getClass().getName();
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <"
                + type
                + "> is of type "
                + className);
    }

    /**
     * Rejects an empty argument list, then builds a ParameterizedTypeImpl with no owner type.
     */
    public static JsonUtil.ParameterizedTypeImpl newParameterizedType(Class rawType, Type... typeArguments) {
        if (typeArguments.length == 0) {
            throw new IllegalArgumentException("Missing type arguments for " + rawType);
        }
        return new JsonUtil.ParameterizedTypeImpl(null, rawType, typeArguments);
    }
}
