package unnamed;

public interface Provider2<E> {

    ElementCollection<E> get();
}
