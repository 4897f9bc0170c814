/*
 * Holds string keys for storage and shared preferences. Derived keys join the prefix with an
 * underscore, for example shared_key_user_id.
 */
package app.storage

/**
 * 스토리지 Key 정의
 */
open class StorageKeys {

    val COLLECTION_AUTH = "user"

    val STORAGE_THUMBNAIL = "thumbnail"
    val STORAGE_THUMBNAIL_FILE_NAME = "thumb"

    /** Settings **/
    val SHARED_FILE_NAME_PREFIX = "shared"
    val SHARED_KEY_USER_ID = "${SHARED_FILE_NAME_PREFIX}_key_user_id"
    val SHARED_KEY_USER_PUBLISH = "${SHARED_FILE_NAME_PREFIX}_key_user_publish"

    /** GDPR **/
    val SHARED_KEY_GDPR_CONSENT = "${SHARED_FILE_NAME_PREFIX}_key_gdpr_consent"
}
