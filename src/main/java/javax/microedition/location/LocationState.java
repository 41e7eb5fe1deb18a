/*
 * Holds speed, bearing and altitude, and keeps its ready and empty flags and the most recently
 * built instance in static fields. Every constructor registers itself as that instance, and
 * getInstance builds a default one when none exists.
 */
package javax.microedition.location;

public class LocationState{
	static boolean empty;
	static boolean ready;
	static LocationState instance;
	float altitude;
	float bearing;
	float speed;

	public LocationState(){
		instance = this;
		empty = false;
		ready = false;
	}

	public LocationState(float speed,boolean ready,float bearing,float altitude)
	{
		instance=this;
		empty=false;
		// ready is static, so this assigns the shared flag; the ready parameter is used only in
		// the empty test below.
		this.ready=false;
		// All values zero and ready false mark the state as empty; for example, (0, false, 0, 0)
		// sets empty to true.
		if(speed==0 && !ready && bearing==0 && altitude==0){
			empty=true;
		}
		this.speed=speed;
		this.bearing=bearing;
		this.altitude=altitude;
	}

	public float getSpeed(){return speed;}
	public boolean isReady(){return ready;}

	public static LocationState getInstance(){
		// The default constructor stores itself in instance, so later calls return the same
		// object.
		return instance==null?new LocationState():instance;
	}

	/** getSpeed */
	public float ges8(){return speed;}

	/** isReady */
	public boolean ilgi(){return ready;}

	/** getInstance */
	public static LocationState ghm7(){
		return getInstance();
	}
}
