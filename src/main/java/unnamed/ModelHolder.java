package unnamed;

final class ModelHolder {
    final Dictionary model;

    private ModelHolder(Dictionary dictionary) {
        model = dictionary;
    }

    /**
     * The second argument is ignored; only the dictionary is kept.
     */
    ModelHolder(Dictionary dictionary, ModelHolder modelHolder) {
        this(dictionary);
    }
}
