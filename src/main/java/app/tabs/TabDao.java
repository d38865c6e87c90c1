package app.tabs;

/**
 * Marker type with no members; TabDaoImpl implements it.
 */
public interface TabDao {

}
