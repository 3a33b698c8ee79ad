/*
 * Builds a parameterized type for Gson at run time: the raw class with the given type arguments
 * in order, e.g. of(List.class).withTypeArgument(Item.class).build() is List<Item>.
 */
package typeutil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TypeBuilder {
    private final Class<?> raw;
    private final List<Type> arguments = new ArrayList<>();

    private TypeBuilder(Class<?> raw) {
        this.raw = raw;
    }

    public static TypeBuilder of(Class<?> raw) {
        return new TypeBuilder(raw);
    }

    public TypeBuilder withTypeArgument(Type argument) {
        arguments.add(argument);
        return this;
    }

    public Type build() {
        final Type[] args = arguments.toArray(new Type[0]);
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return args.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
