package jalrerex.commoditiesonlinetrade1;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Custom permission name, made of this package name followed by
         * ".permission.MAPS_RECEIVE".
         */
        public static final String MAPS_RECEIVE="jalrerex.commoditiesonlinetrade1.permission.MAPS_RECEIVE";
    }
}
