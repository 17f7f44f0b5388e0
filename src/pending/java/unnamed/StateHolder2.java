/*
 * Holds five factory slots and a variant number. The int constructor fills every slot with fixed
 * factories only for variant 3, while the other constructor takes them as given. a() builds an h15
 * from the slots, calling a() on the first, third and fifth and passing the second and fourth to
 * tz4.b. The getters cast single slots, and each boolean method depends only on which subclass the
 * object is.
 */
package unnamed;

public class StateHolder2 implements ItemFactory, Marker {
    public final int variant;
    public Object firstFactory = null;
    public Object secondFactory = null;
    public Object thirdFactory = null;
    public Object fourthFactory = null;
    public Object fifthFactory = null;

    public StateHolder2(Object firstFactory, Object secondFactory, Object thirdFactory, Object fourthFactory, Object fifthFactory, int variant) {
        this.variant = variant;
        this.firstFactory = firstFactory;
        this.secondFactory = secondFactory;
        this.thirdFactory = thirdFactory;
        this.fourthFactory = fourthFactory;
        this.fifthFactory = fifthFactory;
    }

    public StateHolder2(int variant) {
        this.variant = variant;
        // Any other variant leaves all slots null, so the getters return null and a() throws
        // NullPointerException at the first slot.
        if (variant != 3) {
            return;
        }
        firstFactory = new BridgeCodec();
        secondFactory = new oo2();
        thirdFactory = new bj0();
        fourthFactory = new kh4();
        fifthFactory = new CallAwaiter();
    }

    /**
     * b() and m() match, false only for pm3; n() and s() are false only for om0.
     */
    @Override
    public boolean b() {
        return !(this instanceof pm3);
    }

    @Override
    public void d(a52 selection) {

    }

    @Override
    public boolean f() {
        return !(this instanceof vq2);
    }

    @Override
    public hd1 g() {
        return (hd1) firstFactory;
    }

    @Override
    public od1 h() {
        // The cast is to AdRequestHelper, so a second slot holding some other od1 throws
        // ClassCastException here.
        return (AdRequestHelper) secondFactory;
    }

    @Override
    public bk4 j() {
        return (bk4) thirdFactory;
    }

    @Override
    public boolean l() {
        return this instanceof p93;
    }

    @Override
    public boolean m() {
        return !(this instanceof pm3);
    }

    @Override
    public boolean n() {
        return !(this instanceof om0);
    }

    @Override
    public od1 o() {
        return (od1) fifthFactory;
    }

    @Override
    public od1 q() {
        return (od1) fourthFactory;
    }

    @Override
    public boolean s() {
        return !(this instanceof om0);
    }

    @Override
    public final String toString() {
        // Only variant 3 prints the simple class name; other variants use Object's default text.
        switch (variant) {
            case 3:
                return getClass().getSimpleName();
            default:
                return super.toString();
        }
    }

    @Override
    public final Object a() {
        Object o1 = ((ItemFactory) firstFactory).a();
        qz4 o2 = tz4.b((ItemFactory) secondFactory);
        Object o3 = ((ItemFactory) thirdFactory).a();
        qz4 o4 = tz4.b((ItemFactory) fourthFactory);
        Object o5 = ((ItemFactory) fifthFactory).a();
        return new h15((ay4) o1, o2, (zz4) o3, o4, (qy4) o5);
    }
}
