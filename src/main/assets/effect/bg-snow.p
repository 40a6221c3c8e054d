bg-snow
- Duration -
lowMin: 3000.0
lowMax: 3000.0
- Options -
continuous: true
- Image Path -
snow.png
