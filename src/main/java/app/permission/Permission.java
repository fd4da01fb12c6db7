/*
 * Named permission whose grant check comes from subclasses. Equality needs the same concrete class
 * and name, and hashCode uses only the name, so equal objects hash alike. isRequired defaults to
 * false.
 */
package app.permission;

import android.content.Context;

public abstract class Permission {

    public final String name;

    public Permission(String name) {
        this.name = name;
    }

    public abstract boolean isGranted(Context context);

    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "Permission{" +
                "mName='" + name + '\'' +
                '}';
    }
}
