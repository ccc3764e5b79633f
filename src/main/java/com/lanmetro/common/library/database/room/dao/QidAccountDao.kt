package com.lanmetro.common.library.database.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.lanmetro.common.library.database.room.entities.QidAccount
import com.lanmetro.common.library.database.room.entities.QidCredentials
import com.lanmetro.common.library.database.room.entities.QidStatus

@Dao
abstract class QidAccountDao {
    @Query("SELECT * FROM user_table WHERE userId = :userId")
    abstract suspend fun getCredentials(userId: String): QidCredentials?

    /**
     * Room matches the QidCredentials fields to user_table columns by the userId primary key, so
     * only the token columns change and the rest of the row stays.
     */
    @Update(entity = QidAccount::class)
    abstract suspend fun updateCredentials(credentials: QidCredentials)

    /**
     * An empty string is written rather than NULL because the entity column is a non-null String.
     */
    @Query("UPDATE user_table SET accessToken = '' WHERE userId = :userId")
    abstract suspend fun invalidateAccessToken(userId: String)

    @Query("UPDATE user_table SET refreshToken = '' WHERE userId = :userId")
    abstract suspend fun invalidateCredential(userId: String)

    @Query("SELECT * FROM user_table " +
            "WHERE status = :status ")
    abstract suspend fun getQidAccountList(
        status: QidStatus = QidStatus.ACTIVE
    ): List<QidAccount>

    @Query("SELECT * FROM user_table WHERE userId = :userId")
    abstract suspend fun getQidAccount(userId: String): QidAccount?

    @Query("DELETE FROM user_table")
    abstract suspend fun deleteAllQidAccount()

    @Query("DELETE FROM user_table " +
            "WHERE userId = :userId AND status = :status")
    /**
     * The status filter means this only deletes an account already marked REMOVED unless a caller
     * passes ACTIVE.
     */
    abstract suspend fun deleteByUserId(
        userId: String,
        status: QidStatus = QidStatus.REMOVED
    )

    @Query("UPDATE user_table SET status = :status " +
            "WHERE userId = :userId")
    abstract suspend fun updateStatus(userId: String, status: QidStatus)

    @Query("SELECT * FROM user_table")
    abstract suspend fun getAllQidAccounts(): List<QidAccount>

    @Query("SELECT COUNT(*) FROM user_table WHERE userId = :userId")
    abstract suspend fun countUserId(userId: String): Int

    @Update
    abstract suspend fun update(qidAccount: QidAccount)

    /**
     * REPLACE deletes any row with the same userId and writes the new one whole, so fields left at
     * their defaults overwrite stored values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(qidAccount: QidAccount)

    @Delete
    abstract suspend fun delete(qidAccount: QidAccount)

    /**
     * Upserts the given QidAccount into the database.
     *
     * If an account with the same user ID already exists, it will be updated
     * with the provided account details. If not, a new account entry will be inserted.
     *
     * @param qidAccount The QidAccount instance to be inserted or updated.
     */
    open suspend fun upsert(qidAccount: QidAccount) {
        // Count then write are two separate calls, not one transaction, so a row added in between
        // can still be replaced by insert.
        val count = countUserId(qidAccount.userId)
        if (count > 0) {
            // createTime is kept from the passed object here, so callers must carry the stored
            // value or it resets to 0.
            update(qidAccount.copy(lastUpdateTime = System.currentTimeMillis()))
        } else {
            insert(qidAccount.copy(createTime = System.currentTimeMillis()))
        }
    }

    /**
     * Marks the account associated with the given user ID as removed.
     *
     * This operation updates the account's status to indicate removal
     * while retaining the account's information in the database.
     *
     * @param userId The user ID of the account to be marked as removed.
     */
    suspend fun removeAccount(userId: String) {
        updateStatus(userId, QidStatus.REMOVED)
    }

    /**
     * Restores the account associated with the given user ID.
     *
     * This operation updates the account's status to indicate it is
     * active again.
     *
     * @param userId The user ID of the account to be restored.
     */
    suspend fun restoreAccount(userId: String) {
        updateStatus(userId, QidStatus.ACTIVE)
    }
}
