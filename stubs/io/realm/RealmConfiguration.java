// Stand-in for Realm (can't run here: native library): holds the realm name and the path its data is keyed by.
package io.realm;

public class RealmConfiguration {
    final String name;
    final String path;
    final long schemaVersion;
    final byte[] encryptionKey;

    RealmConfiguration(Builder b) {
        if (Realm.filesDir == null) {
            throw new IllegalStateException("Call Realm.init(Context) before building a configuration");
        }
        name = b.name;
        path = Realm.filesDir + "/" + b.name;
        schemaVersion = b.schemaVersion;
        // The key is stored but never checked or used, whereas Realm requires 64 bytes and
        // encrypts with it.
        encryptionKey = b.encryptionKey;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private byte[] encryptionKey;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            this.encryptionKey = key;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
