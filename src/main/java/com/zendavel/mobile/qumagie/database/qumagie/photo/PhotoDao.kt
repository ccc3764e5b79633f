package com.zendavel.mobile.qumagie.database.qumagie.photo

import androidx.room.Dao

/**
 * DAO of the Photo table; nothing in the app reads or writes that table through it any more.
 */
@Dao
interface PhotoDao
