package unnamed;

public abstract class BaseOptionSpec extends PropertyReferenceBase {

    public BaseOptionSpec(Class type, String displayHelp, String argumentDescription, int repetitions) {
        super(ReferenceSupport.NoReceiver.INSTANCE, type, displayHelp, argumentDescription, repetitions);
    }
}
