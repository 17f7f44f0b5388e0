package unnamed

/**
 * The tracking context of an action on [person]: this one with the person's name as the label of
 * the content shown, so that the tag tells which star was followed.
 */
fun ShareTarget.attachPerson(person: PersonInfo): ShareTarget = copy(label = person.fullName)
