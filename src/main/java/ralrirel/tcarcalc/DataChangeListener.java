package ralrirel.tcarcalc;

/** Something with notify about data change*/
public interface DataChangeListener {
	/** Notification: Some data changed (Data might have been added or removed*/
	public void onDataChanged();
}
