package app.tabs;

/**
 * Tab store operations; TabDaoImpl implements them on the Room database.
 */
public interface TabDao {

    void delete(TabModel tab);
}
