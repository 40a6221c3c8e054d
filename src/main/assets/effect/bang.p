bang
- Duration -
lowMin: 600.0
lowMax: 600.0
- Options -
continuous: false
- Image Path -
bang.png
