/*
 * Room DAO for SystemIdInfo rows keyed by work spec id and generation; the WorkGenerationalId
 * overloads unpack the id and delegate to the query versions.
 */
package unnamed

import androidx.work.impl.model.WorkGenerationalId
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Data Access Object for [SystemIdInfo]
 */
@Dao
public interface SystemIdInfoDao {

    /**
     * Returns null when no row matches both the id and the generation.
     */
    @Query("SELECT * FROM SystemIdInfo WHERE work_spec_id=:workSpecId AND generation = :generation")
    public fun getSystemIdInfo(workSpecId: String, generation: Int): SystemIdInfo?

    public fun getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
        return getSystemIdInfo(id.workSpecId, id.generation)
    }

    @Query("SELECT work_spec_id FROM SystemIdInfo")
    public fun getWorkSpecIds(): List<String>

    /**
     * A row that clashes on its key is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public fun insertSystemIdInfo(systemIdInfo: SystemIdInfo)

    /**
     * Deletes every generation for the id, unlike removeSystemIdInfo, which targets one.
     */
    @Query("DELETE FROM SystemIdInfo where work_spec_id = :workSpecId")
    public fun removeSystemIdInfoByWorkSpecId(workSpecId: String)

    @Query("DELETE FROM SystemIdInfo WHERE work_spec_id = :workSpecId AND generation = :generation")
    public fun removeSystemIdInfo(workSpecId: String, generation: Int)

    public fun removeSystemIdInfo(id: WorkGenerationalId) {
        removeSystemIdInfo(id.workSpecId, id.generation)
    }
}
