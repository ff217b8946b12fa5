/*
 * Holds one trip and formats it for display; TripLogMenu and TripEditForm use a position of -1 for
 * a trip not yet in the log.
 */
package ralrirel.tcarcalc;

/** Stores data of a single trip.*/
class TripEntry {
	public String category;
	public String note;
	public int odometerStart;
	public int odometerEnd;
	public long timeMillis;
	public int position;
	public String toString() {
		StringBuffer b=new StringBuffer();
		b.append(GasRecordsList.formatDate(timeMillis,false));
		b.append(" (").append(category).append(')');
		b.append("\nStart: ").append(odometerStart);
		b.append("\nEnd:").append(odometerEnd);
		// note must be non-null here; an empty note adds no line.
		if (!note.equals(""))
			b.append("\nNote: ").append(note);

		return b.toString();
	}
	/**
	 * Returns a copy with every field copied and only position replaced, leaving this entry
	 * unchanged.
	 */
	public TripEntry withPosition(int newPosition){
		TripEntry copy=new TripEntry();
		copy.category=category;
		copy.note=note;
		copy.odometerStart=odometerStart;
		copy.odometerEnd=odometerEnd;
		copy.timeMillis=timeMillis;
		copy.position=newPosition;
		return copy;
	}
}
