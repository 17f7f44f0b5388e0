/*
 * Binds the parameters of an update statement. The persister first binds the entity's values, then
 * each bindable attribute is written at the next position. The id attribute takes the separately
 * supplied value rather than the accessor's.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public final class UpdateStatementBinder extends AbstractBinder {
    public final Persister owner;
    public final Object entity;
    public final TypeHandler typeMapper;
    public final Object value;
    public final Accessor accessor;

    public UpdateStatementBinder(Persister persister, Configuration configuration, Object obj, TypeHandler typeMapper, Object obj2, Accessor accessor) {
        super(configuration, null);
        this.owner = persister;
        this.entity = obj;
        this.typeMapper = typeMapper;
        this.value = obj2;
        this.accessor = accessor;
    }

    @Override
    public final int bind(PreparedStatement preparedStatement) throws SQLException {
        Persister persister = this.owner;
        // The returned count is treated as the last filled position, and each attribute goes to
        // index + 1; for example, if it returns 3, the first attribute is bound at position 4 and
        // the next at 5.
        int index = persister.bindParameters(preparedStatement, this.entity, this.typeMapper);
        for (Attribute attribute : persister.bindableAttributes) {
            Attribute idField = persister.idField;
            Mapping mapping = persister.mapping;
            // Attributes with a nonzero primitive kind go through writePrimitive; the others are
            // read from the accessor, using the stored key for attributes that are both key and
            // association.
            if (attribute == idField) {
                ((GenericMapping) mapping).write((Expression) attribute, preparedStatement, index + 1, this.value);
            } else if (attribute.getPrimitiveKind() != 0) {
                persister.writePrimitive(this.accessor, attribute, preparedStatement, index + 1);
            } else {
                Accessor accessor = this.accessor;
                ((GenericMapping) mapping).write((Expression) attribute, preparedStatement, index + 1, attribute.isKey() && attribute.isAssociation() ? accessor.getKey(attribute) : accessor.get(attribute, false));
            }
            index++;
        }
        // The result is the position of the last bound parameter, so callers can continue binding
        // after it.
        return index;
    }
}
