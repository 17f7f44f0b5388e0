package unnamed

/** A suspend lambda written as a state machine: the decompiled lambdas' name for SuspendLambdaBase. */
typealias SuspendLambda = SuspendLambdaBase
