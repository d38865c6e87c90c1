package app.tabs;

import e.v.j_2;
import e.v.k_2;
import e.v.r;
import e.x.a.f_2;

/**
 * Binds TabModel rows to insert, delete and update statements on the TabModel table.
 */
public class TabDaoImpl implements TabDao {

    public final r roomDatabase;
    public final k_2 insertAdapter;
    public final j_2 deleteAdapter;
    public final j_2 updateAdapter;

    public TabDaoImpl(final r roomDatabase) {
        this.roomDatabase = roomDatabase;
        this.insertAdapter = new k_2(roomDatabase) {
            @Override
            public String c() {
                // nullif(?, 0) turns an id of 0 into NULL, so an unsaved model with id 0 gets an
                // auto-assigned id.
                return "INSERT OR ABORT INTO `TabModel`(`id`,`title`,`url`,`icon`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void e(f_2 statement, Object item) {
                TabModel value = (TabModel) item;
                // Parameter indexes are 1-based and must match the column order in the statement
                // above.
                statement.Z(1, value.id);
                if (value.title == null) {
                    statement.z(2);
                } else {
                    statement.q(2, value.title);
                }
                if (value.url == null) {
                    statement.z(3);
                } else {
                    statement.q(3, value.url);
                }
                if (value.icon == null) {
                    statement.z(4);
                } else {
                    // The icon bytes are stored as a blob; a null icon is stored as NULL.
                    statement.j0(4, value.icon);
                }
            }
        };
        this.deleteAdapter = new j_2(roomDatabase) {
            @Override
            public String c() {
                return "DELETE FROM `TabModel` WHERE `id` = ?";
            }

            @Override
            public void e(f_2 statement, Object item) {
                statement.Z(1, ((TabModel) item).id);
            }
        };
        this.updateAdapter = new j_2(roomDatabase) {
            @Override
            public String c() {
                // The id is bound twice: once as the new value and once for the WHERE match, so
                // the id never changes here.
                return "UPDATE OR ABORT `TabModel` SET `id` = ?,`title` = ?,`url` = ? ,`icon` = ? WHERE `id` = ?";
            }

            @Override
            public void e(f_2 statement, Object item) {
                TabModel value = (TabModel) item;
                statement.Z(1, value.id);
                if (value.title == null) {
                    statement.z(2);
                } else {
                    statement.q(2, value.title);
                }
                if (value.url == null) {
                    statement.z(3);
                } else {
                    statement.q(3, value.url);
                }
                if (value.icon == null) {
                    statement.z(4);
                } else {
                    statement.j0(4, value.icon);
                }
                // Index 5 is the WHERE id; it must equal index 1 or the update would move the row.
                statement.Z(5, value.id);
            }
        };
    }
}
