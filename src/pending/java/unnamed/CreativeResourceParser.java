/*
 * Reads one creative resource node. Its creativeType attribute selects a numeric resource kind,
 * and the node's text becomes the url.
 */
package unnamed;

public final class CreativeResourceParser implements NodeParser {
    public int resourceType;
    public String url;

    @Override // unnamed.NodeParser
    public final void parse(NodeReader nodeReader) {
        nodeReader.selectAttribute("creativeType");
        if (nodeReader.attributeValue() != null) {
            String creativeType = nodeReader.attributeValue();
            // IFrameResource gives 3, StaticResource 1 and HTMLResource 2. Any other value, or a
            // missing attribute, leaves resourceType unchanged, which is 0 on a new parser.
            switch (creativeType) {
                case "IFrameResource":
                    this.resourceType = 3;
                    break;
                case "StaticResource":
                    this.resourceType = 1;
                    break;
                case "HTMLResource":
                    this.resourceType = 2;
                    break;
                default:
                    break;
            }
        }
        // Set even when the creative type is missing or unknown.
        this.url = nodeReader.nodeText();
    }
}
