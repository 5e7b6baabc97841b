/*
 * Defines ten event kinds as final subclasses of ReservationEvent, each carrying no data and
 * exposing a shared instance field. Callers can branch with instanceof on the subclass. A
 * comparison with == matches only when the shared instance was used, because the implicit public
 * constructors allow other instances to be created.
 */
package app.reservations;

/**
 * Abstract and without members, so it serves only as the common type of the ten subclasses.
 */
public abstract class ReservationEvent {
    public static final class ReservationsSingletonA extends ReservationEvent {
        /**
         * Created when the nested class is first initialised; the other nine subclasses follow the
         * same pattern.
         */
        public static final ReservationsSingletonA instance = new ReservationsSingletonA();
    }

    public static final class ReservationsSingletonB extends ReservationEvent {
        public static final ReservationsSingletonB instance = new ReservationsSingletonB();
    }

    public static final class ReservationsSingletonC extends ReservationEvent {
        public static final ReservationsSingletonC instance = new ReservationsSingletonC();
    }

    public static final class ReservationsSingletonD extends ReservationEvent {
        public static final ReservationsSingletonD instance = new ReservationsSingletonD();
    }

    public static final class ReservationsSingletonE extends ReservationEvent {
        public static final ReservationsSingletonE instance = new ReservationsSingletonE();
    }

    public static final class ReservationsSingletonF extends ReservationEvent {
        public static final ReservationsSingletonF instance = new ReservationsSingletonF();
    }

    public static final class ReservationsSingletonG extends ReservationEvent {
        public static final ReservationsSingletonG instance = new ReservationsSingletonG();
    }

    public static final class ReservationsSingletonH extends ReservationEvent {
        public static final ReservationsSingletonH instance = new ReservationsSingletonH();
    }

    public static final class ReservationsSingletonI extends ReservationEvent {
        public static final ReservationsSingletonI instance = new ReservationsSingletonI();
    }

    public static final class ReservationsSingletonJ extends ReservationEvent {
        public static final ReservationsSingletonJ instance = new ReservationsSingletonJ();
    }
}
