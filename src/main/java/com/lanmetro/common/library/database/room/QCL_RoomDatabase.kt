package com.lanmetro.common.library.database.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lanmetro.common.library.database.room.dao.QidAccountDao
import com.lanmetro.common.library.database.room.entities.QidAccount

// Annotates class to be a Room Database with a table (entity) of the QidAccount class
@Database(entities = [QidAccount::class], version = 1, exportSchema = true)
abstract class QCL_RoomDatabase : RoomDatabase() {

    abstract fun qidAccount(): QidAccountDao

    companion object {
        const val DATABASE_NAME = "QCL_Room_Database"
        // Marks the JVM backing field of the annotated property as volatile
        // meaning that writes to this field are immediately made visible to other
        // threads.
        @Volatile
        private var INSTANCE: QCL_RoomDatabase? = null

        @Deprecated(message = "Using DI library to create Database instance")
        fun getInstance(context: Context): QCL_RoomDatabase {
            // Fast path skips the lock once INSTANCE is set; the second read inside synchronized
            // stops two threads that both saw null from each building a database.
            return INSTANCE ?: synchronized(this) {
                var instance = INSTANCE

                if (instance == null) {
                    // The application context is used so the singleton does not hold on to the
                    // Activity or Service that asked first.
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        QCL_RoomDatabase::class.java,
                        DATABASE_NAME
                    ).build()

                    INSTANCE = instance
                }

                instance
            }
        }
    }
}
