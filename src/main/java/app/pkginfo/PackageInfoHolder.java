package app.pkginfo;

import android.content.pm.PackageItemInfo;

/**
 * Holds a single shared PackageItemInfo for the process.
 */
public class PackageInfoHolder {
    public PackageItemInfo info;
    public static PackageInfoHolder instance;

    public PackageInfoHolder(PackageItemInfo info) {
        this.info = info;
    }

    /**
     * If the instance is null, create a new instance of the class with the given PackageItemInfo
     * object
     *
     * @param info PackageItemInfo - This is the PackageItemInfo object that we want to store
     * @return The instance of the PackageInfoHolder class.
     */
    public static PackageInfoHolder getInstance(PackageItemInfo info) {
        // Only the first call's info is stored; later arguments are ignored. Not synchronized, so
        // simultaneous first calls can create two holders.
        if (instance == null) {
            instance = new PackageInfoHolder(info);
        }
        return instance;
    }
}
