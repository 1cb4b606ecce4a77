/*
 * ObjectInputStream that resolves each stream class by name through this class's own class loader,
 * falling back to the default resolution only when that lookup yields null.
 */
package unnamed;

import androidx.versionedparcelable.VersionedParcel;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class ClassLoaderObjectInputStream extends ObjectInputStream {
    public final VersionedParcel parcel;

    public ClassLoaderObjectInputStream(VersionedParcel parcel, InputStream inputStream) throws IOException {
        super(inputStream);
        this.parcel = parcel;
    }

    @Override
    public Class<?> resolveClass(ObjectStreamClass objectStreamClass) throws IOException, ClassNotFoundException {
        // Passing false loads the class without running its static initializers at this point.
        Class<?> clazz = Class.forName(objectStreamClass.getName(), false, ClassLoaderObjectInputStream.class.getClassLoader());
        if (clazz != null) {
            return clazz;
        }
        return super.resolveClass(objectStreamClass);
    }
}
